package device;

/**
 * Keys for named device parameters; order matters only if ordinals are stored or compared.
 */
public enum Log2 {

	/**
	 * 设备终端号设备参数
	 */
	DeviceParamTrmnlNo,
	/**
	 * 设备商户号设备参数
	 */
	DeviceParamMerchNo,
	/**
	 * 设备批次号设备参数
	 */
	DeviceParamBatchNo,
	/**
	 * 设备流水号设备参数
	 */
	DeviceParamFlowNo,
	/**
	 * 设备签到标志设备参数
	 */
	DeviceParamSignFlag,
	/**
	 * 设备结算标志设备参数
	 */
	DeviceParamSettleFlag,
	/**
	 * 设备参数版本设备参数
	 */
	DeviceParamParamterVersion,
	/**
	 * 设备参数任务号设备参数
	 */
	DeviceParamParamterTaskId,
	/**
	 * 设备软件版本设备参数
	 */
	DeviceParamSoftVersion,
	/**
	 * 设备软件任务ID设备参数
	 */
	DeviceParamSoftTaskId,
	/**
	 * 设备商户名称设备参数
	 */
	DeviceParamMerchNm,
	/**
	 * 设备借记总金额设备参数
	 */
	DeviceParamDebitTotalAmount,
	/**
	 * 设备借记总笔数设备参数
	 */
	DeviceParamDebitTotalCount,
	/**
	 * 设备贷记总金额设备参数
	 */
	DeviceParamCreditTotalAmount,
	/**
	 * 设备贷记总笔数设备参数
	 */
	DeviceParamCreditTotalCount,
	/**
	 * 设备批次开始日期设备参数
	 */
	DeviceParamSignedDate,
	/**
	 * 设备交易结果小票打印标识设备参数
	 */
	DeviceParamLastOrderPrintStatus,
	/**
	 * 商户编码设备参数
	 */
	DeviceParamMerchCode,
	/**
	 * POS年份
	 */
	DeviceParamPosYear,
	/**
	 * POS下载更新URL
	 */
	DeviceParamUpadteUrl,
	/**
	 * POS系统时间
	 */
	DeviceParamPosDate,
	/**
	 * POS未确认交易返回DE64
	 */
	DeviceParamUnconfirmRecord,
	/**
	 * TMS标志
	 */
	DeviceParamTmsFlag,
	/**
	 * POS机SN号
	 */
	DeviceParamPosSN;

	/**
	 * No fields, so the constructor has nothing to do.
	 */
	private Log2() {
	}
}
