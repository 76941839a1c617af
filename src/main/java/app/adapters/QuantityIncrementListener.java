/*
 * Click handler that raises a cart row's quantity by one, redraws its quantity and total, and
 * sends the new quantity through CartAdapter.postCartUpdate.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

import app.util.AppUtils;

public class QuantityIncrementListener implements View.OnClickListener
{
   public final CartAdapter.CartViewHolder holder;
   public final PrimaryProduct product;
   public final CartAdapter owner;
   public QuantityIncrementListener(CartAdapter owner, CartAdapter.CartViewHolder holder, PrimaryProduct product)
   {
      this.owner = owner;
      this.holder = holder;
      this.product = product;
   }
   @Override
   public void onClick(View view)
   {
      // The count lives on the holder, so repeated clicks accumulate; for example a unit price of
      // 2.5 and quantity 3 shows the currency followed by formatPrice(7.5).
      int quantity = ++this.holder.quantity;
      this.holder.quantityText.setText(String.valueOf(quantity));
      this.holder.totalPriceText.setText(this.owner.currency + AppUtils.formatPrice(this.product.getUnitPrice() * quantity));
      CartAdapter.postCartUpdate(this.owner,this.product,this.holder.quantity);
   }
}
