/*
 * A plain holder of one intro page's texts and picture.
 */
package core.app.common.ui.models;

/**
 * One intro page: its title, description and picture.
 */
public class OnBoardingItem {
    public String title;
    public String description;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    public int imageRes;

    public OnBoardingItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }
}
