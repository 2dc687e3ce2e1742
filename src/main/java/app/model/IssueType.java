/*
 * Issue type shown by IssueTypeBottomSheet. The constructor keeps code, id, name and description,
 * ignores retailerId and insDateTime, and leaves name null.
 */
package app.model;

public class IssueType {

    public String issueTypeId;
    public String issueTypeName;
    public String description;

    public String code;
    public String name;

    public IssueType(String code, String retailerId, String issueTypeId, String issueTypeName, String description, String insDateTime){
        this.code = code;
        this.issueTypeId = issueTypeId;
        this.issueTypeName = issueTypeName;
        this.description = description;
    }
}
