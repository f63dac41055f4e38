/*
 * Adds clickable link spans to a TextView's text, mirroring the platform Linkify. linkify chooses
 * the Spannable to edit, applyLinks clears old URL spans and gathers candidates per mask bit,
 * pruneOverlappingLinks thins overlaps, and addLinkSpan attaches what remains. Web and email links
 * come from regex matches with scheme normalising, and map addresses from WebView.findAddress.
 * Phone links come from the platform's hidden gatherTelLinks through reflection, with a regex
 * fallback. Reflection handles are cached in static fields, and a failed lookup is remembered so
 * it is not retried.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.Disappear;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Linkifier {
  private static Method gatherTelLinksMethod = null;
  /**
   * Set once any reflective lookup fails; from then on phone links always take the regex path.
   */
  private static boolean reflectionUnavailable = false;
  private static LinkSpecReflector linkSpecAccessor = null;
  
  public Linkifier() {
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  /**
   * Returns true only when at least one span was added. For two candidates with identical spans,
   * the stable sort keeps gathering order and pruning drops the later one, so web wins over email,
   * then phone, then address.
   */
  private static boolean applyLinks(Spannable text, int mask, View directToLink) {
    boolean hasLinks = false;
    if (mask == 0)
      hasLinks = false; 
    else {
      // Existing URLSpans are removed before gathering, even if no new link is found, so
      // re-linkifying replaces earlier links. A mask of 0 leaves old spans in place.
      URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);
      for (int i = old.length - 1; i >= 0; i--)
        text.removeSpan(old[i]); 
      ArrayList<LinkSpecData> links = new ArrayList<LinkSpecData>();
      if ((mask & Linkify.WEB_URLS) != 0)
        gatherLinks(links, text, LinkPatterns.WEB_URL, new String[] { "http://", "https://", "rtsp://" }, webMatchFilter, null); 
      if ((mask & Linkify.EMAIL_ADDRESSES) != 0)
        gatherLinks(links, text, LinkPatterns.EMAIL_ADDRESS, new String[] { "mailto:" }, null, null); 
      if ((mask & Linkify.PHONE_NUMBERS) != 0)
        gatherTelLinks(links, text); 
      if ((mask & Linkify.MAP_ADDRESSES) != 0)
        gatherAddressLinks(links, text); 
      pruneOverlappingLinks(links);
      if (links.size() == 0) {
        hasLinks = false;
      } else {
        for (LinkSpecData link : links)
          addLinkSpan(link.url, link.start, link.end, text, directToLink); 
        hasLinks = true;
      } 
    } 
    return hasLinks;
  }
  
  public static final boolean linkify(TextView view, int mask) {
    boolean hasLinks = false;
    if (mask == 0)
      hasLinks = false; 
    else {
      CharSequence text = view.getText();
      // Spannable text is edited in place. Otherwise a copy is linked and set back on the view
      // only if a link was found, so the view's text stays untouched when there are none.
      if (text instanceof Spannable) {
        if (applyLinks((Spannable)text, mask, view)) {
          applyLinkMovement(view);
          hasLinks = true;
        } 
      } else {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        if (applyLinks(ssb, mask, view)) {
          applyLinkMovement(view);
          view.setText(ssb);
          hasLinks = true;
        } 
      } 
    } 
    return hasLinks;
  }
  
  private static final void applyLinkMovement(TextView view) {
    MovementMethod m = view.getMovementMethod();
    // The movement method is replaced only when it is not already a LinkMovementMethod and the
    // view allows link clicks; any other existing method is overwritten.
    boolean format = (m == null || !(m instanceof LinkMovementMethod)) ? true : false;
    if (format && view.getLinksClickable())
      view.setMovementMethod(LinkMovementMethod.getInstance()); 
  }
  
  /**
   * The span is exclusive at both ends, so text typed at either edge is not linked.
   * SafeUrlSpan is used only for http, https and tel URLs on a view with a context; everything
   * else gets a plain URLSpan.
   */
  public static final void addLinkSpan(String url, int start, int end, Spannable text, View directToLink) {
    text.setSpan((directToLink != null && directToLink.getContext() != null && (url.indexOf("http://") == 0 || url.indexOf("https://") == 0 || url.indexOf("tel:") == 0)) ? 
        new SafeUrlSpan(directToLink.getContext(), url) : 
        new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }
  
  public static final void gatherLinks(ArrayList<LinkSpecData> links, Spannable s, Pattern pattern, String[] schemes, MatchFilter matchFilter, TransformFilter transformFilter) {
    Matcher m = pattern.matcher(s);
    while (m.find()) {
      int start = m.start();
      int end = m.end();
      if (matchFilter == null || matchFilter.accept(s, start, end)) {
        LinkSpecData spec = new LinkSpecData();
        String url = m.group(0);
        if (transformFilter != null)
          url = transformFilter.transform(m); 
        boolean matched = false;
        for (int i = 0; i < schemes.length; i++) {
          if (url.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
            matched = true;
            if (!url.regionMatches(false, 0, schemes[i], 0, schemes[i].length()))
              url = schemes[i] + url.substring(schemes[i].length()); 
            break;
          } 
        } 
        if (!matched)
          url = schemes[0] + url; 
        spec.url = url;
        spec.start = start;
        spec.end = end;
        links.add(spec);
      } 
    } 
  }
  
  public static final void gatherTelLinks(ArrayList<LinkSpecData> links, Spannable text) {
    // The reflective lookup runs only while nothing is cached and no attempt has failed. The
    // method is cached before the LinkSpec fields, so a failure on a field leaves the method set
    // but the accessor null.
    if (gatherTelLinksMethod == null && linkSpecAccessor == null && !reflectionUnavailable)
      try {
        if (gatherTelLinksMethod == null) {
          gatherTelLinksMethod = Linkify.class.getDeclaredMethod("gatherTelLinks", new Class[] { ArrayList.class, Spannable.class });
          gatherTelLinksMethod.setAccessible(true);
        } 
        if (linkSpecAccessor == null) {
          Class<?> linkSpecClass = Class.forName("android.text.util.LinkSpec");
          Field urlAccessor = linkSpecClass.getDeclaredField("url");
          urlAccessor.setAccessible(true);
          Field startAccessor = linkSpecClass.getDeclaredField("start");
          startAccessor.setAccessible(true);
          Field endAccessor = linkSpecClass.getDeclaredField("end");
          endAccessor.setAccessible(true);
          linkSpecAccessor = new LinkSpecReflector();
          linkSpecAccessor.url = urlAccessor;
          linkSpecAccessor.start = startAccessor;
          linkSpecAccessor.end = endAccessor;
        } 
      } catch (NoSuchMethodException nsme) {
        reflectionUnavailable = true;
      } catch (ClassNotFoundException cnfe) {
        reflectionUnavailable = true;
      } catch (NoSuchFieldException nsfe) {
        reflectionUnavailable = true;
      } catch (Exception e) {
        reflectionUnavailable = true;
        e.printStackTrace();
      }  
    try {
      // All of the method and three field handles must exist to use the platform scan. Otherwise
      // numbers are found with the PHONE pattern, passed through digitsAndPlusOnly, and prefixed
      // with tel:.
      if (gatherTelLinksMethod != null && linkSpecAccessor != null && linkSpecAccessor.url != null && linkSpecAccessor.start != null && linkSpecAccessor.end != null) {
        ArrayList<Object> telLinkSpecs = new ArrayList<Object>();
        // The platform method fills the list with its own LinkSpec objects, whose url, start and
        // end are read back through the cached fields; null entries are skipped.
        gatherTelLinksMethod.invoke(null, new Object[] { telLinkSpecs, text });
        for (Object linkSpec : telLinkSpecs) {
          if (linkSpec == null)
            continue; 
          LinkSpecData spec = new LinkSpecData();
          spec.url = linkSpecAccessor.url.get(linkSpec).toString();
          spec.start = linkSpecAccessor.start.getInt(linkSpec);
          spec.end = linkSpecAccessor.end.getInt(linkSpec);
          links.add(spec);
        } 
      } else {
        gatherLinks(links, text, LinkPatterns.PHONE, new String[] { "tel:" }, telMatchFilter, telTransformFilter);
      } 
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Repeatedly asks WebView.findAddress for an address in the remaining text, records its span in
   * the original offsets, and resumes after it. For example, a hit at 10..30 gives span 10..30;
   * the search then continues from 30, so a hit at 5..20 there maps to 35..50. Each address
   * becomes a geo:0,0 query with the UTF-8 URL-encoded address.
   */
  public static final void gatherAddressLinks(ArrayList<LinkSpecData> links, Spannable s) {
    int searchStart = 0;
    String text = s.toString();
    while (true) {
      String address = WebView.findAddress(text);
      if (address != null) {
        int start = text.indexOf(address);
        // If the returned address does not occur verbatim in the remaining text, the loop ends
        // instead of guessing a position.
        if (start < 0)
          break; 
        LinkSpecData spec = new LinkSpecData();
        int length = address.length();
        int end = start + length;
        spec.start = searchStart + start;
        spec.end = searchStart + end;
        text = text.substring(end);
        searchStart += end;
        String encodedAddress = null;
        try {
          encodedAddress = URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          // A failed encoding skips only this address; the offsets have already advanced, so the
          // search still moves past it.
          continue;
        } 
        spec.url = "geo:0,0?q=" + encodedAddress;
        links.add(spec);
        continue;
      } 
      break;
    } 
  }
  
  /**
   * Sorts by start ascending and, for equal starts, by end descending, so the longer link comes
   * first. Each overlapping adjacent pair then loses the second link if it lies inside the first
   * or is shorter, or the first if it is shorter. After a removal, the same index is checked
   * again. For example, 0..10 and 5..12 overlap, and 10 > 7, so 5..12 is dropped. Overlapping
   * links of equal length are both kept.
   */
  public static final void pruneOverlappingLinks(ArrayList<LinkSpecData> links) {
    Comparator<LinkSpecData> c = new Comparator<LinkSpecData>() {
        {
          if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
          }
        }
        
        public final boolean equals(Object object) {
          return false;
        }
        
        public final int compare(LinkSpecData a, LinkSpecData b) {
          // The result starts at -1, so a link starting before b sorts first; equal start and end
          // compare as 0.
          int compare = -1;
          if (a.start >= b.start)
            if (a.start > b.start) {
              compare = 1;
            } else if (a.end < b.end) {
              compare = 1;
            } else if (a.end > b.end) {
              compare = -1;
            } else {
              compare = 0;
            }  
          return compare;
        }
      };
    Collections.sort(links, c);
    int len = links.size();
    int i = 0;
    while (i < len - 1) {
      LinkSpecData a = links.get(i);
      LinkSpecData b = links.get(i + 1);
      int remove = -1;
      // Overlap means b begins before a ends. Links that only touch, such as 0..5 and 5..9, are
      // both kept.
      if (a.start <= b.start && a.end > b.start) {
        if (b.end <= a.end) {
          remove = i + 1;
        } else if (a.end - a.start > b.end - b.start) {
          remove = i + 1;
        } else if (a.end - a.start < b.end - b.start) {
          remove = i;
        } 
        if (remove != -1) {
          links.remove(remove);
          len--;
          continue;
        } 
      } 
      i++;
    } 
  }
  
  /**
   * Shared filters for web and phone matches; the phone transform hands each match to
   * LinkPatterns.digitsAndPlusOnly.
   */
  public static final MatchFilter webMatchFilter = new WebMatchFilter();
  
  public static final MatchFilter telMatchFilter = new TelMatchFilter();
  
  public static final TransformFilter telTransformFilter = new TransformFilter() {
      {
        if (Boolean.FALSE) {
          String.valueOf(Disappear.class);
        }
      }
      
      public final String transform(Matcher match) {
        return LinkPatterns.digitsAndPlusOnly(match);
      }
    };
}
