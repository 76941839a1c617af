/*
 * View holder for the typing indicator: three dots that share one oval background in the theme's
 * tertiary text color and pulse in a staggered, looping scale animation. The constructor finds the
 * dots and, for style 1, sets a label. bind cancels any running set, then builds and starts a new
 * one. stopAnimation cancels the set and resets the dots to scale 1. The set's listener restarts
 * it each time it ends, so the loop keeps running until cancel is called.
 */
package app.chat.cards;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.util.ViewUtils;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

public class TypingIndicatorHolder extends ChatMessageViewHolder {
    public View circle1;
    public View circle2;
    public View circle3;
    public AnimatorSet animatorSet;
    public TextView textView;

    public TypingIndicatorHolder(View rootView, boolean isSender) {
        super(rootView, isSender);

        circle1 = rootView.findViewById(IdRes.siq_typing_circle1);
        circle2 = rootView.findViewById(IdRes.siq_typing_circle2);
        circle3 = rootView.findViewById(IdRes.siq_typing_circle3);

        // One drawable instance is shared by all three dots, so a change to it shows on every dot.
        GradientDrawable shape = ViewUtils.createBackground(GradientDrawable.OVAL, ViewUtils.getColor(circle1.getContext(), android.R.attr.textColorTertiary));

        circle1.setBackground(shape);
        circle2.setBackground(shape);
        circle3.setBackground(shape);

        Context context = circle1.getContext();
        TypedValue typedValue= new TypedValue();
        // The raw data of the resolved theme attribute picks the indicator style; resolveRefs true
        // follows references to their final value.
        context.getTheme().resolveAttribute(ColorRes.siq_chat_message_typingIndicator_style, typedValue, true);

        // Style 1 shows a capitalized "typing" label next to the dots
        if(typedValue.data==1){
            textView=rootView.findViewById(IdRes.siq_typing_text);
            Context ctx=textView.getContext();
            String text=ctx.getResources().getString(LiveChatStrings.livechat_message_typingindicator);
            // Only the first character is uppercased, so "typing" becomes "Typing"; substring(0,
            // 1) needs at least one character.
            String capitalizedText = text.substring(0, 1).toUpperCase() + text.substring(1);
            textView.setText(capitalizedText);
        }
    }

    @Override
    public void bind(Conversation conversation, ChatMessage message, boolean isLastItem) {
        super.bind(conversation, message, isLastItem);

        // Cancelling the old set first makes its listener mark it cancelled, so it does not
        // restart alongside the new set.
        if (animatorSet != null && animatorSet.isRunning()) {
            stopAnimation();
        }

        // Each dot grows to 1.6 times its size and shrinks back within one pass.
        ObjectAnimator circle1ScaleXAnim = ObjectAnimator.ofFloat(circle1, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator circle1ScaleYAnim = ObjectAnimator.ofFloat(circle1, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet circle1AnimatorSet = new AnimatorSet();
        circle1AnimatorSet.playTogether(circle1ScaleXAnim, circle1ScaleYAnim);

        ObjectAnimator circle2ScaleXAnim = ObjectAnimator.ofFloat(circle2, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator circle2ScaleYAnim = ObjectAnimator.ofFloat(circle2, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet circle2AnimatorSet = new AnimatorSet();
        circle2AnimatorSet.playTogether(circle2ScaleXAnim, circle2ScaleYAnim);
        // Start delays of 0, 250 and 500 ms stagger the dots into a wave.
        circle2AnimatorSet.setStartDelay(250);

        ObjectAnimator circle3ScaleXAnim = ObjectAnimator.ofFloat(circle3, "scaleX", 1f, 1.6f, 1f);
        ObjectAnimator circle3ScaleYAnim = ObjectAnimator.ofFloat(circle3, "scaleY", 1f, 1.6f, 1f);
        AnimatorSet circle3AnimatorSet = new AnimatorSet();
        circle3AnimatorSet.playTogether(circle3ScaleXAnim, circle3ScaleYAnim);
        circle3AnimatorSet.setStartDelay(500);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(circle1AnimatorSet, circle2AnimatorSet, circle3AnimatorSet);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The parent's duration is applied to every child animation, so each pulse takes 500 ms,
        // and one pass with the 500 ms delay lasts about 1000 ms.
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            // The flag is cleared on every start, so the set loops again if it is started after a
            // cancel.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            // Restarting on end makes the pulse loop until the set is cancelled.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Android calls onAnimationCancel before onAnimationEnd, so the flag is already
                // set when the end callback checks it.
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Call only after bind, since animatorSet stays null until then; resetting the scales keeps a
     * cancelled pulse from leaving dots enlarged.
     */
    public void stopAnimation() {
        animatorSet.cancel();
        circle1.setScaleX(1);
        circle1.setScaleY(1);
        circle2.setScaleX(1);
        circle2.setScaleY(1);
        circle3.setScaleX(1);
        circle3.setScaleY(1);
    }
}
