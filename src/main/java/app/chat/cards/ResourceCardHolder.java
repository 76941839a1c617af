/*
 * Renders a resource card with its capitalised type, title, and the creator's name and avatar.
 * Tapping the card opens `ArticlesActivity` for the card's article id, after first saving the
 * article's basic metadata locally when no stored row exists for it. `loadIcon` shows a
 * theme-dependent default avatar at once. It then displays a cached file or starts a download, and
 * the view tag ensures that a finished download only fills a view still showing the same URL.
 */
package app.chat.cards;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.zoho.livechat.android.ui.activities.ArticlesActivity;

import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatSdk;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.ui.listeners.FetchListener;
import app.provider.MessageSyncer;
import app.chat.model.ArticleData;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.api.ApiEndpoints;
import app.chat.ui.Fonts;
import app.text.StringUtils;

import java.io.File;
import java.util.Hashtable;

public class ResourceCardHolder extends ChatMessageViewHolder implements View.OnClickListener
{
    public LinearLayout container;
    public TextView typeView;
    public TextView titleView;
    public LinearLayout resourceLayout;
    public ImageView iconView;
    public TextView creatorView;

    public ResourceCardHolder(View itemView, boolean isSender, CardCallback listener, ChatActionHandler actionHandler)
    {
        super(itemView,isSender);
        actionListener = listener;
        container = itemView.findViewById(IdRes.resourceview_parent);
        // The card width is fixed at the maximum suggestion width in the constructor, so it never
        // follows the text length.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(),ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        resourceLayout = itemView.findViewById(IdRes.resourceview_layout);
        resourceLayout.setBackground(ViewUtils.createRoundedBackground(Color.TRANSPARENT, ViewUtils.getColor(resourceLayout.getContext(), ColorRes.siq_backgroundcolor),Fonts.dpToPx(12.0F),0, Color.WHITE));

        typeView = itemView.findViewById(IdRes.resource_type);
        typeView.setTextColor(ViewUtils.getColor(typeView.getContext(), ColorRes.colorAccent));
        typeView.setTypeface(Fonts.medium);
        titleView = itemView.findViewById(IdRes.resource_title);
        titleView.setTextColor(ViewUtils.getColor(titleView.getContext(),android.R.attr.textColorPrimary));
        titleView.setTypeface(Fonts.medium);
        iconView = itemView.findViewById(IdRes.creator_profile_icon);
        creatorView = itemView.findViewById(IdRes.creator_name);
        creatorView.setTextColor(ViewUtils.getColor(creatorView.getContext(),android.R.attr.textColorSecondary));
        creatorView.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage chatMessage, boolean isLastItem)
    {
        super.bind(chat, chatMessage, isLastItem);
        MessageCard card = chatMessage.card;
        // When the card or its type is null nothing is reset here, so a recycled holder keeps the
        // type, title and creator from an earlier bind.
        if (card != null && card.type!=null)
        {
            // `details` takes precedence and `fallbackDetails` is used only when `details` is
            // null. If both are null, the creator name and icon stay as they were.
            Hashtable creator = card.details;
            if (creator == null)
            {
                creator = card.fallbackDetails;
            }
            if (creator != null)
            {
                creatorView.setText(ChatUtils.asString(creator.get("name")));
                loadIcon(ChatUtils.asString(creator.get("id")));
            }
            // Upper-cases the first character and lower-cases the rest, so "ARTICLE" and "article"
            // both become "Article". An empty type throws `StringIndexOutOfBoundsException` at
            // `substring(0,1)`.
            String type = card.type.substring(0,1).toUpperCase()+card.type.substring(1).toLowerCase();
            typeView.setText(type);
            titleView.setText(card.title);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on a card with no card object or no article id do nothing.
                if (card != null) {
                    final String articleId = card.articleId;
                    if(articleId !=null) {
                        // The article screen is launched from LiveChatSdk.getInstance().currentActivity, not
                        // from this view's context.
                        final Activity activity = LiveChatSdk.getInstance().currentActivity;
                        final String title = card.title;
                        final long cTime = card.createdTime;
                        final long mTime = card.modifiedTime;
                        // Quotes are doubled so the id stays inside the SQL string literal
                        String query = StringUtils.join("select * from SIQ_ARTICLES WHERE ARTICLE_ID = '" , articleId.replace("'", "''") , "'");
                        Cursor res = null;
                        try {
                            res = MessageSyncer.INSTANCE.executeRawQuery(query);
                            // `moveToFirst` is true when at least one stored row matches. In that
                            // case the article is opened directly.
                            if (res.moveToFirst()) {
                                Intent intent = new Intent(activity, ArticlesActivity.class);
                                intent.putExtra("article_id", articleId);
                                // Both branches launch the same intent: the article id plus a mode
                                // of "SINGLETASK".
                                intent.putExtra("mode", "SINGLETASK");
                                activity.startActivity(intent);
                            } else {
                                Hashtable<String,Object> articleHashtable = new Hashtable<>();
                                articleHashtable.put("id",articleId);
                                articleHashtable.put("title",title);
                                articleHashtable.put("created_time" , cTime);
                                articleHashtable.put("modified_time",mTime);
                                // The id, title and created and modified times from the card are
                                // written through the app context's content resolver before the
                                // screen opens, so `ArticlesActivity` has a row to look up.
                                MessageSyncer.INSTANCE.syncArticles(LiveChatSdk.getInstance().context.getContentResolver(), new ArticleData(articleHashtable));
                                // Saved this if Article is not saved in Db

                                Intent intent = new Intent(activity, ArticlesActivity.class);
                                intent.putExtra("article_id", articleId);
                                intent.putExtra("mode", "SINGLETASK");
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            ChatUtils.logException(e);
                        } finally {
                            if (res != null) {
                                res.close();
                            }
                        }


                    }
                }

            }
        });
    }

    /**
     * Shows the creator avatar for a file key. The default image is set synchronously, and any
     * real image arrives later from the cache or a download.
     */
    public final void loadIcon(final String url)
    {
        iconView.getBackground().setColorFilter(ViewUtils.getColor(iconView.getContext(), ColorRes.siq_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        Drawable defImg = null;
        // The theme name is compared with "DARK" ignoring case. Any other name, including null,
        // selects the light default avatar.
        if("DARK".equalsIgnoreCase(ViewUtils.getThemeName(iconView.getContext())))
        {
            defImg = AppCompatResources.getDrawable(iconView.getContext(), DrawableIds.lanlanix_operator_default_dark);
        }
        else
        {
            defImg = AppCompatResources.getDrawable(iconView.getContext(), DrawableIds.lanlanix_operator_default_light);
        }
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        // Only the memory cache is used because the image is read from a file already on disk.
        optionsBuilder.cacheOnDisk(false);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        final com.nostra13.universalimageloader.core.DisplayImageOptions mDisplayImageOptions = optionsBuilder.build();

        // Setting the default before any async work means a recycled view never keeps the previous
        // creator's avatar while the new one loads.
        iconView.setImageDrawable(defImg);
        // The tag records which URL this view currently wants, and `onComplete` checks it. A null
        // URL leaves only the default image with a null tag.
        iconView.setTag(url);
        if (url != null)
        {
            final File file = FileUtils.INSTANCE.getFileFromDisk(url);

            // Both the cached flag and the file's presence are required. If either is missing, the
            // file is downloaded again.
            if (ChatState.isCached(url) && file.exists())
            {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), iconView, mDisplayImageOptions);
            }
            else
            {
                String downloadUrl = ApiEndpoints.getDownloadUrl(url);
                // The download is keyed by the original URL, while the request goes to the address
                // built by `ApiEndpoints.getDownloadUrl`. Progress and error callbacks are
                // ignored, so a failed download leaves the default avatar.
                FileTransferManager.getInstance().startTransfer(downloadUrl, url, 0, new FetchListener() {
                    @Override
                    public void onDownloadStarted() {

                    }

                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onComplete() {
                        // For example, if the holder was rebound to URL B before the download of A
                        // finished, the tag is B and A's file is not displayed.
                        if (!url.equals(iconView.getTag()))
                        {
                            return;
                        }
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), iconView, mDisplayImageOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The URL is recorded in `ChatState.loadedUrls` only after a
                                // successful display. Failed or cancelled loads record nothing.
                                ChatState.loadedUrls.add(url);
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view)
    {

    }

}
