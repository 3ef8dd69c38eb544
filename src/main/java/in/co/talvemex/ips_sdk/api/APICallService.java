/*
 * Declares four gateway calls that all send a request body to the same SDKGatewayAdapter path;
 * they differ only in method name and, for the BPM status update, in the request type.
 */
package in.co.talvemex.ips_sdk.api;

import unnamed.BasicRequest;
import unnamed.BasicResponse;
import unnamed.BpmRequest;
import unnamed.n9;
import unnamed.qm0;
import unnamed.sa;

public interface APICallService {

    @qm0("SDKGatewayAdapter")
    sa<BasicResponse> getPaymentModes(@n9 BasicRequest basicRequest);

    @qm0("SDKGatewayAdapter")
    sa<BasicResponse> doCapturePayment(@n9 BasicRequest basicRequest);

    @qm0("SDKGatewayAdapter")
    sa<BasicResponse> paymentStatusUpdate(@n9 BasicRequest basicRequest);

    @qm0("SDKGatewayAdapter")
    sa<BasicResponse> paymentStatusUpdateBPM(@n9 BpmRequest basicRequest);


}
