/*
 * An ordered list of the reader's parameter slots. Each constant's ordinal is its position, so
 * inserting or reordering constants moves every constant after it.
 */
package device;

/** The reader's stored parameters, laid out in this order by ParamLayout. */
public enum DeviceParam {
    DeviceParamTrmnlNo, DeviceParamMerchNo, DeviceParamBatchNo, DeviceParamFlowNo, DeviceParamSignFlag,
    DeviceParamSettleFlag, DeviceParamParamterVersion, DeviceParamParamterTaskId, DeviceParamSoftVersion,
    DeviceParamSoftTaskId, DeviceParamMerchNm, DeviceParamDebitTotalAmount, DeviceParamDebitTotalCount,
    DeviceParamCreditTotalAmount, DeviceParamCreditTotalCount, DeviceParamSignedDate, DeviceParamLastOrderPrintStatus,
    DeviceParamMerchCode, DeviceParamPosYear, DeviceParamUpadteUrl, DeviceParamPosDate, DeviceParamUnconfirmRecord,
    DeviceParamTmsFlag, DeviceParamPosSN
}
