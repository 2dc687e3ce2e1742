/*
 * Holds one transaction record and flattens it into an Android Parcel so it can be passed between
 * components. The record covers amounts and status, sender and beneficiary, and the commission and
 * TDS share of each role. Everything rides on a positional format: writeToParcel emits forty-four
 * values in declaration order, and the Parcel constructor reads them back in that order. CREATOR
 * connects the constructor to the platform. Only amount and serviceCharge are numeric and only
 * isImps and isCommissionGiven are flags; every other field is text.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionItem implements Parcelable {
    public String transactionId;
    /**
     * amount is a double and travels through writeDouble/readDouble bit for bit, so 1500.75 comes
     * back as 1500.75; the discount, commission and TDS values below are strings and are never
     * parsed here.
     */
    public double amount;
    public String apiProviderId;
    public String benMobilePlain;
    public String actualAccountName;
    public String apiProviderTransactionId;
    public String statusId;
    public String status;
    /**
     * Parceled as a single byte, 1 for true and 0 for false; the reader treats any nonzero byte as
     * true.
     */
    public boolean isImps;
    public double serviceCharge;
    public String apiProviderName;
    public String compCode;
    public String senderName;
    public String beneficiaryName;
    public String bankName;
    public boolean isCommissionGiven;
    public String discount;
    public String distributorCommission;
    public String superDistributorTDS;
    public String masterDistributorTDS;
    public String distributorTDS;
    public String myTDS;
    public String userId;
    public String time;
    public String mobile;
    public String roleAgent;
    public String userRole;
    public String agentCommission;
    public String roleDistributor;
    public String roleMaster;
    public String masterCommission;
    public String roleSuperMaster;
    public String superMasterCommission;
    public String customerName;
    public String senderMobile;
    public String accountNumber;
    public String ifscCode;
    public String agentName;
    public String referenceNo;
    public String firstName;
    public String lastName;
    public String dateTime;
    public String channel;
    public String groupId;

    /**
     * Leaves strings null, doubles 0.0 and flags false until a caller fills them.
     */
    public TransactionItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Inserting, removing or moving a field on
     * one side only makes every later read land on a neighbour's value, so both methods must
     * change together.
     */
    public TransactionItem(Parcel in) {
        transactionId = in.readString();
        amount = in.readDouble();
        apiProviderId = in.readString();
        benMobilePlain = in.readString();
        actualAccountName = in.readString();
        apiProviderTransactionId = in.readString();
        statusId = in.readString();
        status = in.readString();
        isImps = in.readByte() != 0;
        serviceCharge = in.readDouble();
        apiProviderName = in.readString();
        compCode = in.readString();
        senderName = in.readString();
        beneficiaryName = in.readString();
        bankName = in.readString();
        isCommissionGiven = in.readByte() != 0;
        discount = in.readString();
        distributorCommission = in.readString();
        superDistributorTDS = in.readString();
        masterDistributorTDS = in.readString();
        distributorTDS = in.readString();
        myTDS = in.readString();
        userId = in.readString();
        time = in.readString();
        mobile = in.readString();
        roleAgent = in.readString();
        userRole = in.readString();
        agentCommission = in.readString();
        roleDistributor = in.readString();
        roleMaster = in.readString();
        masterCommission = in.readString();
        roleSuperMaster = in.readString();
        superMasterCommission = in.readString();
        customerName = in.readString();
        senderMobile = in.readString();
        accountNumber = in.readString();
        ifscCode = in.readString();
        agentName = in.readString();
        referenceNo = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dateTime = in.readString();
        channel = in.readString();
        groupId = in.readString();
    }

    /**
     * The platform finds this public static field by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * with every slot null.
     */
    public static final Creator<TransactionItem> CREATOR = new Creator<TransactionItem>() {
        @Override
        public TransactionItem createFromParcel(Parcel in) {
            return new TransactionItem(in);
        }

        @Override
        public TransactionItem[] newArray(int size) {
            return new TransactionItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted because no field is itself Parcelable; the order of the writes below
     * is the wire format the constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeDouble(amount);
        dest.writeString(apiProviderId);
        dest.writeString(benMobilePlain);
        dest.writeString(actualAccountName);
        dest.writeString(apiProviderTransactionId);
        dest.writeString(statusId);
        dest.writeString(status);
        dest.writeByte((byte) (isImps ? 1 : 0));
        dest.writeDouble(serviceCharge);
        dest.writeString(apiProviderName);
        dest.writeString(compCode);
        dest.writeString(senderName);
        dest.writeString(beneficiaryName);
        dest.writeString(bankName);
        dest.writeByte((byte) (isCommissionGiven ? 1 : 0));
        dest.writeString(discount);
        dest.writeString(distributorCommission);
        dest.writeString(superDistributorTDS);
        dest.writeString(masterDistributorTDS);
        dest.writeString(distributorTDS);
        dest.writeString(myTDS);
        dest.writeString(userId);
        dest.writeString(time);
        dest.writeString(mobile);
        dest.writeString(roleAgent);
        dest.writeString(userRole);
        dest.writeString(agentCommission);
        dest.writeString(roleDistributor);
        dest.writeString(roleMaster);
        dest.writeString(masterCommission);
        dest.writeString(roleSuperMaster);
        dest.writeString(superMasterCommission);
        dest.writeString(customerName);
        dest.writeString(senderMobile);
        dest.writeString(accountNumber);
        dest.writeString(ifscCode);
        dest.writeString(agentName);
        dest.writeString(referenceNo);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dateTime);
        dest.writeString(channel);
        dest.writeString(groupId);
    }
}
