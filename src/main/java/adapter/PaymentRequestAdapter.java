/*
 * Lists payment requests in a RecyclerView, one row_paymentrequest row for each
 * PaymentRequestBean. onCreateViewHolder inflates a row and wraps it in a RowHolder, which looks
 * up its five text views once. onBindViewHolder then copies one bean's strings into those views
 * each time a row is shown or reused.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.R;
import com.jalvator.model.PaymentRequestBean;

import java.util.List;

import config.AppConstants;
import listener.ItemListener;

/**
 * One row a payment request: amount, mode, bank, status and date.
 */
public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.RowHolder> {

    private final Context context;
    private final List<PaymentRequestBean> requests;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it or
     * the rows and count fall out of step.
     */
    public PaymentRequestAdapter(Context context, List<PaymentRequestBean> requests, ItemListener listener) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_paymentrequest, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PaymentRequestBean request = requests.get(position);
        // The amount is shown as sent, with no number formatting; it gets the currency prefix from
        // AppConstants, so "500" appears as the rupee sign, a space, then 500.
        holder.amount.setText(AppConstants.CURRENCY + request.amount);
        holder.mode.setText(request.mode);
        holder.bank.setText(request.bank);
        holder.status.setText(request.status);
        holder.date.setText(request.date);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Keeps the five looked-up views so that binding a reused row needs no further findViewById
     * calls.
     */
    static class RowHolder extends RecyclerView.ViewHolder {

        final TextView amount, mode, bank, status, date;

        RowHolder(View row) {
            super(row);
            amount = row.findViewById(R.id.request_amount);
            mode = row.findViewById(R.id.request_mode);
            bank = row.findViewById(R.id.request_bank);
            status = row.findViewById(R.id.request_status);
            date = row.findViewById(R.id.request_date);
        }
    }
}
