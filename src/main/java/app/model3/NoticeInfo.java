/*
 * Plain holder for a coded message with a circle id and name.
 */
package app.model3;

public class NoticeInfo {

    public int code;
    public String message;
    public int circleId;
    public String circleName;
    public String name;

}
