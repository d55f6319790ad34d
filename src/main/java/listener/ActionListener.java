package listener;

import com.jalvator.model.RechargeBean;

import session.SessionStore;

/**
 * Told when the session has been refreshed, so that a screen can redraw or act.
 */
public interface ActionListener {

    /**
     * session is the refreshed store, so reads through it see the saved values.
     */
    void onAction(SessionStore session, RechargeBean data, String action, String message);
}
