package app.client.core.callbacks;

/**
 * The screen that hosts the mandatory, optional and recommended item steps of adding a product to
 * the cart (MandatoryActivity); the step fragments keep it as their listener.
 */
public interface CartHost {
}
