// Stands in for the NowPay (IPayNow) plugin's task result (not served).
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;

import java.util.HashMap;

public class TaskMessage {
    public BASIC_STATUS_CODE status;
    public String respCode;
    public String errorCode;
    public String respMsg;
    public HashMap mask;
    public FUNCODE_CODE funcode = FUNCODE_CODE.UNKNOWN_FUNCODE;
    public SERVICE_CODE service_code;
}
