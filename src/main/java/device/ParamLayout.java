/*
 * Builds a packed record layout in which each DeviceParam maps to {length, offset, bcdSize}.
 * Offsets are assigned in the order the constructor adds the fields, so fields sit back to back.
 * With the list below, TrmnlNo starts at 0, MerchNo at 8 and BatchNo at 23, and offset ends at
 * 299.
 */
package device;

import java.util.HashMap;

public final class ParamLayout {
    public HashMap<DeviceParam, int[]> layouts = new HashMap<>();
    public int offset = 0;

    /**
     * Reordering or resizing any entry shifts the offset of every later field.
     */
    public ParamLayout() {
        addParam(DeviceParam.DeviceParamTrmnlNo, 8, 0);
        addParam(DeviceParam.DeviceParamMerchNo, 15, 0);
        addParam(DeviceParam.DeviceParamBatchNo, 6, 0);
        addParam(DeviceParam.DeviceParamFlowNo, 6, 0);
        addParam(DeviceParam.DeviceParamSignFlag, 1, 0);
        addParam(DeviceParam.DeviceParamSettleFlag, 1, 0);
        addParam(DeviceParam.DeviceParamParamterVersion, 16, 0);
        addParam(DeviceParam.DeviceParamParamterTaskId, 8, 0);
        addParam(DeviceParam.DeviceParamSoftVersion, 11, 0);
        addParam(DeviceParam.DeviceParamSoftTaskId, 8, 0);
        addParam(DeviceParam.DeviceParamMerchNm, 60, 0);
        addParam(DeviceParam.DeviceParamDebitTotalAmount, 4, 4);
        addParam(DeviceParam.DeviceParamDebitTotalCount, 4, 4);
        addParam(DeviceParam.DeviceParamCreditTotalAmount, 4, 4);
        addParam(DeviceParam.DeviceParamCreditTotalCount, 4, 4);
        addParam(DeviceParam.DeviceParamSignedDate, 14, 0);
        addParam(DeviceParam.DeviceParamLastOrderPrintStatus, 1, 0);
        addParam(DeviceParam.DeviceParamMerchCode, 11, 0);
        addParam(DeviceParam.DeviceParamPosYear, 4, 0);
        addParam(DeviceParam.DeviceParamUpadteUrl, 64, 0);
        addParam(DeviceParam.DeviceParamPosDate, 14, 0);
        addParam(DeviceParam.DeviceParamUnconfirmRecord, 4, 4);
        addParam(DeviceParam.DeviceParamTmsFlag, 1, 0);
        addParam(DeviceParam.DeviceParamPosSN, 30, 0);
    }

    // Stores {length, offset, bcdSize} and advances the running offset
    public final void addParam(DeviceParam param, int length, int bcdSize) {
        // Adding the same param twice replaces its entry but still advances offset, leaving a gap.
        this.layouts.put(param, new int[]{length, this.offset, bcdSize});
        this.offset += length;
    }
}
