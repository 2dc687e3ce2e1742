/*
 * Service request row built by a twelve-argument constructor that keeps eight of the strings.
 */
package app.model;

public class ServiceRequest {

    public String code, name, amount, mobile, reference, status, date, remarks;

    /**
     * The service, falseCheck, leadId and message arguments are accepted but not kept.
     */
    public ServiceRequest(String code, String name, String service, String amount, String mobile, String falseCheck,
                          String reference, String status, String leadId,
                          String date, String remarks, String message){
        this.code = code;
        this.name = name;
        this.amount = amount;
        this.mobile = mobile;
        this.reference = reference;
        this.status = status;
        this.date = date;
        this.remarks = remarks;
    }
}
