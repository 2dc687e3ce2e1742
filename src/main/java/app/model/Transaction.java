/*
 * Carries one transaction record between Android components as a Parcelable, with every field held
 * as a String. The parcel form writes all 43 fields in one fixed order, and the Parcel constructor
 * reads them back in that same order, so CREATOR rebuilds an exact copy. The long constructor
 * fills only 28 fields. It leaves status, mobileNumber, remark, the four numbered commission
 * pairs, commissionType, dateTime, rrn and balance null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {
    /**
     * Fields follow the parcel order. A new field must be added to writeToParcel and to the Parcel
     * constructor at the same position, or every later field is read shifted.
     */
    public String transactionId;
    public String status;
    /**
     * mobileNumber and mobile are separate fields, both parcelled; the long constructor sets only
     * mobile.
     */
    public String mobileNumber;
    public String transactionType;
    /**
     * Amounts are kept as text like every other value; nothing here parses them or does arithmetic
     * on them.
     */
    public String amount;
    public String remark;
    public String firstCommissionType;
    /**
     * In parcel order commissionType sits between firstCommissionType and firstCommission, not
     * next to the other type fields.
     */
    public String commissionType;
    public String firstCommission;
    public String secondCommissionType;
    public String secondCommission;
    public String thirdCommissionType;
    public String thirdCommission;
    public String fourthCommissionType;
    public String fourthCommission;
    public String statusId;
    /**
     * bankRrn and rrn are distinct fields. The long constructor sets bankRrn only; rrn comes only
     * from a parcel or direct assignment.
     */
    public String bankRrn;
    public String mobile;
    public String bankName;
    /**
     * There are three balance-like fields. balanceAmount and currentBalance are set by the long
     * constructor; balance is not.
     */
    public String balanceAmount;
    public String message;
    public String statusName;
    public String aadharNumber;
    public String insertedOn;
    public String superDistributorTds;
    public String masterDistributorTds;
    public String distributorTds;
    public String agentTds;
    public String userId;
    public String superDistributorId;
    public String masterDistributorId;
    public String distributorId;
    public String agentId;
    public String superDistributorCommission;
    public String masterDistributorCommission;
    public String distributorCommission;
    public String agentCommission;
    public String currentBalance;
    public String discount;
    /**
     * This is a String, not a structure; its content is kept as opaque text.
     */
    public String miniStatementStructureModel;
    public String dateTime;
    public String rrn;
    public String balance;

    /**
     * The empty constructor leaves every field null, to be filled one field at a time.
     */
    public Transaction() {
    }

    /**
     * Parameter order differs from field order (statusId is second, amount twelfth), so callers
     * must pass values by position with care. Nothing is checked or copied.
     */
    public Transaction(String transactionId,
                       String statusId,
                       String bankRrn,
                       String mobile,
                       String bankName,
                       String balanceAmount,
                       String transactionType,
                       String message,
                       String statusName,
                       String aadharNumber,
                       String insertedOn,
                       String amount,
                       String superDistributorTds,
                       String masterDistributorTds,
                       String distributorTds,
                       String agentTds,
                       String userId,
                       String superDistributorId,
                       String masterDistributorId,
                       String distributorId,
                       String agentId,
                       String superDistributorCommission,
                       String masterDistributorCommission,
                       String distributorCommission,
                       String agentCommission,
                       String currentBalance,
                       String discount,
                       String miniStatementStructureModel) {
        this.transactionId = transactionId;
        this.statusId = statusId;
        this.bankRrn = bankRrn;
        this.mobile = mobile;
        this.bankName = bankName;
        this.balanceAmount = balanceAmount;
        this.transactionType = transactionType;
        this.message = message;
        this.statusName = statusName;
        this.aadharNumber = aadharNumber;
        this.insertedOn = insertedOn;
        this.amount = amount;
        this.superDistributorTds = superDistributorTds;
        this.masterDistributorTds = masterDistributorTds;
        this.distributorTds = distributorTds;
        this.agentTds = agentTds;
        this.userId = userId;
        this.superDistributorId = superDistributorId;
        this.masterDistributorId = masterDistributorId;
        this.distributorId = distributorId;
        this.agentId = agentId;
        this.superDistributorCommission = superDistributorCommission;
        this.masterDistributorCommission = masterDistributorCommission;
        this.distributorCommission = distributorCommission;
        this.agentCommission = agentCommission;
        this.currentBalance = currentBalance;
        this.discount = discount;
        this.miniStatementStructureModel = miniStatementStructureModel;
    }

    /**
     * Strings are read in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so a mismatch silently puts values in the wrong fields.
     */
    public Transaction(Parcel in) {
        transactionId = in.readString();
        status = in.readString();
        mobileNumber = in.readString();
        transactionType = in.readString();
        amount = in.readString();
        remark = in.readString();
        firstCommissionType = in.readString();
        commissionType = in.readString();
        firstCommission = in.readString();
        secondCommissionType = in.readString();
        secondCommission = in.readString();
        thirdCommissionType = in.readString();
        thirdCommission = in.readString();
        fourthCommissionType = in.readString();
        fourthCommission = in.readString();
        statusId = in.readString();
        bankRrn = in.readString();
        mobile = in.readString();
        bankName = in.readString();
        balanceAmount = in.readString();
        message = in.readString();
        statusName = in.readString();
        aadharNumber = in.readString();
        insertedOn = in.readString();
        superDistributorTds = in.readString();
        masterDistributorTds = in.readString();
        distributorTds = in.readString();
        agentTds = in.readString();
        userId = in.readString();
        superDistributorId = in.readString();
        masterDistributorId = in.readString();
        distributorId = in.readString();
        agentId = in.readString();
        superDistributorCommission = in.readString();
        masterDistributorCommission = in.readString();
        distributorCommission = in.readString();
        agentCommission = in.readString();
        currentBalance = in.readString();
        discount = in.readString();
        miniStatementStructureModel = in.readString();
        dateTime = in.readString();
        rrn = in.readString();
        balance = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparcelling. The
     * Parcelable contract requires its name and its static final form.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and read back as null, so an object parcelled
        // with gaps comes back with the same gaps.
        dest.writeString(transactionId);
        dest.writeString(status);
        dest.writeString(mobileNumber);
        dest.writeString(transactionType);
        dest.writeString(amount);
        dest.writeString(remark);
        dest.writeString(firstCommissionType);
        dest.writeString(commissionType);
        dest.writeString(firstCommission);
        dest.writeString(secondCommissionType);
        dest.writeString(secondCommission);
        dest.writeString(thirdCommissionType);
        dest.writeString(thirdCommission);
        dest.writeString(fourthCommissionType);
        dest.writeString(fourthCommission);
        dest.writeString(statusId);
        dest.writeString(bankRrn);
        dest.writeString(mobile);
        dest.writeString(bankName);
        dest.writeString(balanceAmount);
        dest.writeString(message);
        dest.writeString(statusName);
        dest.writeString(aadharNumber);
        dest.writeString(insertedOn);
        dest.writeString(superDistributorTds);
        dest.writeString(masterDistributorTds);
        dest.writeString(distributorTds);
        dest.writeString(agentTds);
        dest.writeString(userId);
        dest.writeString(superDistributorId);
        dest.writeString(masterDistributorId);
        dest.writeString(distributorId);
        dest.writeString(agentId);
        dest.writeString(superDistributorCommission);
        dest.writeString(masterDistributorCommission);
        dest.writeString(distributorCommission);
        dest.writeString(agentCommission);
        dest.writeString(currentBalance);
        dest.writeString(discount);
        dest.writeString(miniStatementStructureModel);
        dest.writeString(dateTime);
        dest.writeString(rrn);
        dest.writeString(balance);
    }
}
