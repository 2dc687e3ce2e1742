/*
 * Plain holder of name, age, gender, birth date, title, icon and colour fields.
 */
package app.model3;

public class ProductInfo {
    public int number;
    public String name;
    public int age;
    public String gender;
    public String birthDate;
    public String title;
    public int iconRes;
    public String color;
    public String lightColor;
}
