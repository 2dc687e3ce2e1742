/*
 * Maps the hex code of each template tag to a constant; parseResponse uses UNKNOWN when no code
 * matches.
 */
package emv.tlv;

public enum TemplateTag {

	RESPONSE_DATA("E1"), 
	DECISION_REQUIRED("E2"),
	TRANSACTION_APPROVED("E3"), 
	ONLINE_AUTHORISATION_REQUIRED("E4"),
	TRANSACTION_DECLINED("E5"), 
	TERMINAL_STATUS_CHANGED("E6"), 
	FILE_CONTROL("6F"), 
	P2PE_DATA("EE"), 
	UNKNOWN("");

	public String code;

	private TemplateTag(String code) 
	{
		this.code = code;
	}

}
