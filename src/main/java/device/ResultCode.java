package device;

/**
 * Result codes for reader operations; the comments give each meaning.
 */
public enum ResultCode {
    NOERROR,//正常
    CMDNOTSUPPORT,// 指令不支持
    PARAMSERR,// 参数错误
    DATALENERR,// 数据长度错误
    PARSEDATAERR,// 解析数据包错误
    LRCDATAERR,// 校验错误
    OTHERERR,// 发生未知错误
    TIMEOUT,// 命令超时
    STATUS,// 状态错误
    CONNFAIL,// 连接失败
    CONNDISCONNECT,// 连接异常中断
    CANCEL,// 与读卡器交易取消
}
