/*
 * Background thread that downloads the article stylesheet for one site id and caches it in
 * preferences under article_css. run builds the URL from the site id and sends a GET with the
 * shared request headers and 30-second timeouts. Only an HTTP 200 reply with a non-blank body
 * overwrites the cached text. Failures are logged and leave any earlier cached stylesheet in
 * place.
 */
package app.background;

import app.chat.util.ChatUtils;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.chat.ui.Fonts;

public class ArticleCssFetcher extends Thread{
    public String siteId;
    public ArticleCssFetcher(String siteId)
    {
        this.siteId=siteId;
    }
    @Override
    public void run() {
        InputStream in=null;
        try
        {
            // the setting "chat.server" points it at that server; the host is the default
            String url=String.format(System.getProperty("chat.server", "https://css.zohostatic.com") + "/lanlanix/%1$s/styles/androidarticle.css",siteId);
            HttpURLConnection conn=(HttpURLConnection) new URL(url).openConnection();
            ChatUtils.setRequestHeaders(conn);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            int responseCode = conn.getResponseCode();
            String response="";
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in=conn.getInputStream();
                // read the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                String _line = "";
                // readLine strips line terminators, so the stored stylesheet ends up as a single
                // line.
                while ((_line = rd.readLine()) != null) {
                    response = response + _line;
                }
                // Without this check a blank body would replace a good cached stylesheet with
                // nothing.
                if(response.trim().length()>0)
                {
                    SharedPreferences.Editor editor=Fonts.getPreferences().edit();
                    editor.putString("article_css", response.trim());
                    editor.apply();
                }
            }
        }
        catch (Exception e)
        {
            ChatUtils.logException(e);
        }
        finally
        {
            if(in!=null)
            {
                // A failed close is swallowed without logging, since the body has already been
                // stored.
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
