package app.bridge;

import com.welvivel.hkionline.models.response.CheckoutErrorResponse;

/**
 * UI-thread runnable posted when a checkout-get API call returns a checkout error.
 *
 * <p>Iterates the list of exceed-error items and delegates to
 * {@link CartFragment#showExceedErrors} to display the errors
 * on the cart.</p>
 *
 * <p>Part of {@link CartItemRemover}.</p>
 */
public class CheckoutErrorRunnable implements Runnable {

    public final CartItemRemover remover;
    public final CheckoutErrorResponse error;

    /**
     * @param remover the parent remover holding the cart fragment
     * @param error   the error response containing the list of exceeded items
     */
    public CheckoutErrorRunnable(CartItemRemover remover, CheckoutErrorResponse error) {
        this.remover = remover;
        this.error = error;
    }

    @Override
    public void run() {
        // Nothing is shown when the exceed-error list is null or empty.
        if (error.getExceedErrorsData() != null) {
            if (error.getExceedErrorsData().size() > 0) {
                for (int j = 0; j < error.getExceedErrorsData().size(); j++) {
                    remover.cartFragment.showExceedErrors(error);
                }
            }
        }
    }

}
