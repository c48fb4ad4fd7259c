/*
 * Mutable holder for one share: title, text, image URL, target URL and channel, all set by the
 * constructor and left public for later changes.
 */
package app.share;

public class ShareContent {
  public String title;
  public String text;
  public String imageUrl;
  public String targetUrl;
  public String channel;

  public ShareContent(String title, String text, String imageUrl, String targetUrl, String channel) {
    this.title = title;
    this.text = text;
    this.imageUrl = imageUrl;
    this.targetUrl = targetUrl;
    this.channel = channel;
  }
}
