/*
 * Turns the outcome of a payment SDK call into eight key/value parameters and reports it to the
 * PaymentRequest given at construction. onError and onResult build the same keys in the same
 * order: trackingCode, referenceNo, amount, requestRRN, dateTime, code, message and type. They
 * then call paymentRequest.a with 1 or 0 respectively, followed by the field a_4,
 * RequestFormatter.format applied to c, the fields d and b, and the parameter list. Null text
 * fields from the SDK model become empty strings.
 */
package unnamed;

import com.gallaren.mobileSdk.payment.model.general.ExceptionModel;
import com.gallaren.mobileSdk.payment.model.general.ResponseModel;
import com.gallaren.mobileSdk.ui.SekehSdk;

import in.co.talvemex.ips_sdk.PaymentRequest;
import in.co.talvemex.ips_sdk.RequestResponseFormat.ParameterType;
import in.co.talvemex.ips_sdk.RequestResponseFormat.ParametersType;

import java.util.ArrayList;

public class PaymentResultReporter implements SekehSdk.SdkCallbackListener {
    /**
     * Both callbacks read its fields and report through it.
     */
    public final PaymentRequest paymentRequest;

    public PaymentResultReporter(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void onError(ExceptionModel errorModel) {


        // A null code becomes ""; otherwise its decimal text is used, e.g. 51 gives "51".
        Integer code = errorModel.code;
        String errorCode = code == null ? "" : code.toString();
        String m = errorModel.type;
        String paymentTypeForError = m == null ? "" : m;

        m = errorModel.message;
        String paymentMessageForError = m == null ? "" : m;
        m = errorModel.dateTime;
        String paymentDateTimeForError = m == null ? "" : m;
        ParametersType ErrorparametersTypes = new ParametersType();
        ArrayList<ParameterType> errorParameterTypes = new ArrayList<ParameterType>();


        // On error, the tracking code, reference number, amount and RRN are sent empty. Only
        // dateTime, code, message and type come from the error.
        ParameterType paramTrackingCode = new ParameterType();
        paramTrackingCode.setKey("trackingCode");
        paramTrackingCode.setValue("");


        ParameterType paramReferenceNo = new ParameterType();
        paramReferenceNo.setKey("referenceNo");
        paramReferenceNo.setValue("");


        ParameterType paramExtraAmount = new ParameterType();
        paramExtraAmount.setKey("amount");
        paramExtraAmount.setValue("");

        ParameterType paramRequestRrn = new ParameterType();
        paramRequestRrn.setKey("requestRRN");
        paramRequestRrn.setValue("");

        ParameterType paramDateTime = new ParameterType();
        paramDateTime.setKey("dateTime");
        paramDateTime.setValue(paymentDateTimeForError);

        ParameterType paramCode = new ParameterType();
        paramCode.setKey("code");
        paramCode.setValue(errorCode);

        ParameterType paramErrorMsg = new ParameterType();
        paramErrorMsg.setKey("message");
        paramErrorMsg.setValue(paymentMessageForError);


        ParameterType paramType = new ParameterType();
        paramType.setKey("type");
        paramType.setValue(paymentTypeForError);


        errorParameterTypes.add(paramTrackingCode);
        errorParameterTypes.add(paramReferenceNo);
        errorParameterTypes.add(paramExtraAmount);
        errorParameterTypes.add(paramRequestRrn);
        errorParameterTypes.add(paramDateTime);
        errorParameterTypes.add(paramCode);
        errorParameterTypes.add(paramErrorMsg);
        errorParameterTypes.add(paramType);

        ErrorparametersTypes = new ParametersType();
        // The list keeps insertion order, so the receiver sees the keys in the order they were
        // added above.
        ErrorparametersTypes.setParameter(errorParameterTypes);
        // Apart from the leading status and the parameter list, these arguments match the call in
        // onResult.
        paymentRequest.a(1, paymentRequest.a_4, RequestFormatter.format(paymentRequest.c), paymentRequest.d, paymentRequest.b, ErrorparametersTypes);
    }

    @Override
    public void onResult(ResponseModel resultSuccess) {

        String m = resultSuccess.referenceNumber;
        String response_refrence = m == null ? "" : m;
        m = resultSuccess.dateTime;

        String response_dateTime = m == null ? "" : m;

        m = resultSuccess.message;
        String response_message = m == null ? "" : m;
        m = resultSuccess.requestRRN;

        String response_rrn = m == null ? "" : m;
        m = resultSuccess.trackingCode;
        String response_tracking = m == null ? "" : m;

        ParametersType SuccessparametersTypes = new ParametersType();
        ArrayList<ParameterType> successParameterTypes = new ArrayList<ParameterType>();

        ParameterType paramTrackingCode = new ParameterType();
        paramTrackingCode.setKey("trackingCode");
        // On success, the tracking, reference, RRN, dateTime and message entries come from the
        // response.
        paramTrackingCode.setValue(response_tracking);

        ParameterType paramReferenceNo = new ParameterType();
        paramReferenceNo.setKey("referenceNo");
        paramReferenceNo.setValue(response_refrence);

        ParameterType paramExtraAmount = new ParameterType();
        paramExtraAmount.setKey("amount");
        // The amount echoes paymentRequest.a_4 rather than any response field.
        paramExtraAmount.setValue(paymentRequest.a_4);

        ParameterType paramRequestRrn = new ParameterType();
        paramRequestRrn.setKey("requestRRN");
        paramRequestRrn.setValue(response_rrn);

        ParameterType paramDateTime = new ParameterType();
        paramDateTime.setKey("dateTime");
        paramDateTime.setValue(response_dateTime);

        ParameterType paramCode = new ParameterType();
        paramCode.setKey("code");
        // Success always reports code "0" and an empty type, whatever the response holds.
        paramCode.setValue("0");

        ParameterType paramMessage = new ParameterType();
        paramMessage.setKey("message");
        paramMessage.setValue(response_message);

        ParameterType paramType = new ParameterType();
        paramType.setKey("type");
        paramType.setValue("");

        successParameterTypes.add(paramTrackingCode);
        successParameterTypes.add(paramReferenceNo);
        successParameterTypes.add(paramExtraAmount);
        successParameterTypes.add(paramRequestRrn);
        successParameterTypes.add(paramDateTime);
        successParameterTypes.add(paramCode);
        successParameterTypes.add(paramMessage);
        successParameterTypes.add(paramType);

        SuccessparametersTypes = new ParametersType();
        SuccessparametersTypes.setParameter(successParameterTypes);
        paymentRequest.a(0, paymentRequest.a_4, RequestFormatter.format(paymentRequest.c), paymentRequest.d, paymentRequest.b, SuccessparametersTypes);
    }
}
