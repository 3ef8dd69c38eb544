package unnamed;

import java.io.Serializable;

/**
 * The "parameters" object of a PaymentRequestModel.
 */
public class RequestParameters implements Serializable {
}
