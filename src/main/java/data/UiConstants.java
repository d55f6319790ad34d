/*
 * Holds a process-wide list that RequestListApi clears and refills on each successful reply.
 */
package data;

import com.jalvator.model.PaymentRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists that the screens share.
 */
public final class UiConstants {

    /**
     * Being final fixes only the list object, so anyone holding this reference sees each refill.
     */
    public static final List<PaymentRequestBean> paymentRequests = new ArrayList<PaymentRequestBean>();

    private UiConstants() {
    }
}
