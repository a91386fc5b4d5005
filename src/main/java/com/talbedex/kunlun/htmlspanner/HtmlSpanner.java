/*
 * Turns HTML into an Android Spannable. HtmlCleaner first cleans the input into a TagNode tree,
 * and applySpan then walks that tree depth first. For each tag it picks a TagNodeHandler by tag
 * name, falling back to a plain StyledTextHandler, while text nodes are appended to one
 * SpannableStringBuilder and handlers queue spans on a SpanStack. The queued spans are applied
 * only after the whole tree is written. Handlers are registered in the constructors and hold a
 * reference back to this spanner, and an optional CancellationCallback is checked at every node so
 * that a ParsingCancelledException can stop a long parse.
 */
package com.talbedex.kunlun.htmlspanner;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.talbedex.kunlun.htmlspanner.exception.ParsingCancelledException;
import com.talbedex.kunlun.htmlspanner.handlers.FontHandler;
import com.talbedex.kunlun.htmlspanner.handlers.HeaderHandler;
import com.talbedex.kunlun.htmlspanner.handlers.ImageHandler;
import com.talbedex.kunlun.htmlspanner.handlers.LinkHandler;
import com.talbedex.kunlun.htmlspanner.handlers.ListItemHandler;
import com.talbedex.kunlun.htmlspanner.handlers.MonoSpaceHandler;
import com.talbedex.kunlun.htmlspanner.handlers.NewLineHandler;
import com.talbedex.kunlun.htmlspanner.handlers.PreHandler;
import com.talbedex.kunlun.htmlspanner.handlers.StyleNodeHandler;
import com.talbedex.kunlun.htmlspanner.handlers.StyledTextHandler;
import com.talbedex.kunlun.htmlspanner.handlers.SubScriptHandler;
import com.talbedex.kunlun.htmlspanner.handlers.SuperScriptHandler;
import com.talbedex.kunlun.htmlspanner.handlers.attributes.AlignmentAttributeHandler;
import com.talbedex.kunlun.htmlspanner.handlers.attributes.BorderAttributeHandler;
import com.talbedex.kunlun.htmlspanner.handlers.attributes.StyleAttributeHandler;
import com.talbedex.kunlun.htmlspanner.style.Style;
import com.talbedex.kunlun.htmlspanner.style.StyleValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlSpanner {
    /**
     * handleContent reads this through isStripExtraWhiteSpace; when it is set, non-breaking spaces
     * become ordinary spaces.
     */
    private boolean stripExtraWhiteSpace = false;
    private boolean allowStyling = true;
    private boolean useColoursFromStyle = true;
    private HtmlCleaner htmlCleaner;
    Context context;
    /**
     * Stays zero unless a Context constructor sets it. Together with context and handler, it is
     * passed to the context-aware ImageHandler.
     */
    int screenWidth = 0;
    public static final int HORIZONTAL_EM_WIDTH = 10;
    private FontResolver fontResolver;
    /**
     * Maps a tag name to its handler. One handler instance may serve several tags, and a later
     * registration under the same name replaces the earlier one.
     */
    private Map<String, TagNodeHandler> handlers;
    Handler handler;
    /**
     * Used to allow the spanner to be cancelled during processing.
     */
    public interface CancellationCallback { boolean isCancelled(); }

    /**
     * The fields are assigned before registerBuiltInHandlers, because that method reads context,
     * screenWidth and handler to choose the image handler.
     */
    public HtmlSpanner(Context context, HtmlCleaner htmlCleaner, FontResolver fontResolver,int screenWidth,Handler handler) {
        this.context = context;
        this.htmlCleaner = htmlCleaner;
        this.fontResolver = fontResolver;
        handlers = new HashMap<String, TagNodeHandler>();
        this.screenWidth = screenWidth;
        this.handler = handler;
        registerBuiltInHandlers();
    }

    /**
     * No context is set here, so the img tag gets the ImageHandler built without a context.
     */
    public HtmlSpanner(HtmlCleaner htmlCleaner, FontResolver fontResolver) {
        this.htmlCleaner = htmlCleaner;
        this.fontResolver = fontResolver;
        handlers = new HashMap<String, TagNodeHandler>();
        registerBuiltInHandlers();
    }

    public HtmlSpanner() {
        this(createHtmlCleaner(), new SystemFontResolver());
    }

    public HtmlSpanner(Context context,int screenWidth,Handler handler){
        this(context,createHtmlCleaner(), new SystemFontResolver(),screenWidth,handler);
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    /**
     * getFont reads this field on each call, so a new resolver applies to lookups made afterwards.
     */
    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public FontFamily getFont(String name) {
        return fontResolver.getFont(name);
    }

    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        this.stripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    public boolean isStripExtraWhiteSpace() {
        return stripExtraWhiteSpace;
    }

    public boolean isAllowStyling() {
        return allowStyling;
    }

    public void setAllowStyling(boolean allowStyling) {
        this.allowStyling = allowStyling;
    }

    public void setUseColoursFromStyle(boolean useColoursFromStyle) {
        this.useColoursFromStyle = useColoursFromStyle;
    }

    public boolean isUseColoursFromStyle() {
        return useColoursFromStyle;
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        // setSpanner gives the handler a reference to this spanner; a handler shared by several
        // tag names receives the same reference each time.
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public void unregisterHandler(String tagName) {
        // After removal, that tag falls back to a default StyledTextHandler in applySpan.
        handlers.remove(tagName);
    }

    public Spannable fromHtml(String html) {
        // Each fromHtml overload cleans its input into a tree and renders it. The forms without a
        // callback pass null, which turns off the cancellation checks.
        return fromTagNode(htmlCleaner.clean(html), null);
    }

    public Spannable fromHtml(String html, HtmlSpanner.CancellationCallback callback) {
        return fromTagNode(htmlCleaner.clean(html), callback);
    }

    public Spannable fromHtml(Reader reader) throws IOException {
        return fromTagNode(htmlCleaner.clean(reader), null);
    }

    public Spannable fromHtml(Reader reader, HtmlSpanner.CancellationCallback callback) throws IOException {
        return fromTagNode(htmlCleaner.clean(reader), callback);
    }

    public Spannable fromHtml(InputStream inputStream) throws IOException {
        return fromTagNode(htmlCleaner.clean(inputStream), null);
    }

    public Spannable fromHtml(InputStream inputStream, HtmlSpanner.CancellationCallback callback) throws IOException {
        return fromTagNode(htmlCleaner.clean(inputStream), callback);
    }

    public TagNodeHandler getHandlerFor(String tagName) {
        return handlers.get(tagName);
    }

    public Spannable fromTagNode(TagNode node, HtmlSpanner.CancellationCallback callback) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        // The spans are queued during the walk and applied in one pass afterwards, once the
        // builder holds all the text they refer to.
        applySpan(sb, node, spanStack, callback);
        spanStack.applySpans(this, sb);
        return sb;
    }

    private static HtmlCleaner createHtmlCleaner() {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAdvancedXmlEscape(true);
        props.setOmitXmlDeclaration(true);
        props.setOmitDoctypeDeclaration(false);
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setRecognizeUnicodeChars(true);
        props.setIgnoreQuestAndExclam(true);
        props.setUseEmptyElementTags(false);
        // Script and title elements are dropped together with their contents, so their text never
        // reaches the output.
        props.setPruneTags("script,title");
        return cleaner;
    }

    private void checkForCancellation(HtmlSpanner.CancellationCallback callback) {
        // A null callback never cancels. Otherwise the exception unwinds the whole recursive walk
        // and leaves fromHtml without a result.
        if (callback != null && callback.isCancelled()) {
            throw new ParsingCancelledException();
        }
    }

    private void handleContent(SpannableStringBuilder stringBuilder, Object contentNode, SpanStack spanStack, HtmlSpanner.CancellationCallback callback) {
        checkForCancellation(callback);
        // applySpan checks that a child is a ContentNode before calling this method, so the cast
        // holds.
        String contentString = ((ContentNode) contentNode).getContent().toString();
        contentString = TextUtil.replaceHtmlEntities(contentString, false);
        if (isStripExtraWhiteSpace()) {
            contentString = contentString.replace('\u00A0', ' ');
        }
        // Text that is only whitespace is dropped; any other text is appended with its whitespace
        // kept. Example: a newline and two spaces between two tags add nothing, while a space, the
        // letter a and a space add all three characters.
        if (contentString.trim().length() > 0) {
            stringBuilder.append(contentString);
        }
    }

    private void applySpan(SpannableStringBuilder stringBuilder, TagNode node, SpanStack spanStack, HtmlSpanner.CancellationCallback callback) {
        checkForCancellation(callback);

        // A tag with no registered handler gets a fresh StyledTextHandler for each node, and that
        // handler is given the spanner before use.
        TagNodeHandler nodeHandler = handlers.get(node.getName());
        if (nodeHandler == null) {
            nodeHandler = new StyledTextHandler();
            nodeHandler.setSpanner(this);
        }

        // startPoint is taken before beforeChildren runs, so anything that method appends falls
        // inside the range later passed to handleTagNode.
        int startPoint = stringBuilder.length();

        nodeHandler.beforeChildren(node, stringBuilder, spanStack);

        // A handler whose rendersContent returns true produces the element's content itself, so
        // the element's children are not visited here.
        if (!nodeHandler.rendersContent()) {
            for (Object child : node.getAllChildren()) {
                if (child instanceof ContentNode) {
                    handleContent(stringBuilder, child, spanStack, callback);
                } else if (child instanceof TagNode) {
                    applySpan(stringBuilder, (TagNode) child, spanStack, callback);
                }
            }
        }

        // handleTagNode receives the range from startPoint to the current length, which covers the
        // output of this element and all its descendants.
        nodeHandler.handleTagNode(node, stringBuilder, startPoint, stringBuilder.length(), spanStack);
    }

    private static StyledTextHandler wrap(StyledTextHandler handler) {
        // The style attribute handler is the outer wrapper, around the alignment handler, which in
        // turn wraps the given handler.
        return new StyleAttributeHandler(new AlignmentAttributeHandler(handler));
    }

    private void registerBuiltInHandlers() {
        // One italics instance is shared by four tags, and the bold, indented and monospace
        // handlers below are shared the same way.
        StyledTextHandler italicsHandler = new StyledTextHandler(new Style().setFontStyle(Style.FontStyle.ITALIC));
        registerHandler("i", italicsHandler);
        registerHandler("em", italicsHandler);
        registerHandler("cite", italicsHandler);
        registerHandler("dfn", italicsHandler);

        StyledTextHandler boldHandler = new StyledTextHandler(new Style().setFontWeight(Style.FontWeight.BOLD));
        registerHandler("b", boldHandler);
        registerHandler("strong", boldHandler);

        StyledTextHandler idndentedHandler = new StyledTextHandler(new Style().setMarginLeft(new StyleValue(2, StyleValue.Unit.EM)));
        registerHandler("blockquote", idndentedHandler);
        registerHandler("ul", idndentedHandler);
        registerHandler("ol", idndentedHandler);

        StyledTextHandler monoHandler = wrap(new MonoSpaceHandler());
        registerHandler("tt", monoHandler);
        registerHandler("code", monoHandler);

        registerHandler("style", new StyleNodeHandler());

        // inline elements
        registerHandler("br", new NewLineHandler(1, wrap(new StyledTextHandler())));

        // block elements
        Style pStyle = new Style().setDisplayStyle(Style.DisplayStyle.BLOCK).setMarginBottom(new StyleValue(1, StyleValue.Unit.EM));
        // p and div share one block handler with a bottom margin of 1 em, wrapped for style,
        // alignment and border attributes.
        BorderAttributeHandler pHandler = new BorderAttributeHandler(wrap(new StyledTextHandler(pStyle)));
        registerHandler("p", pHandler);
        registerHandler("div", pHandler);

        // Each header level gets its own wrapped HeaderHandler, with two float arguments that
        // change from h1 to h6.
        registerHandler("h1", wrap(new HeaderHandler(1.5f, 0.5f)));
        registerHandler("h2", wrap(new HeaderHandler(1.4f, 0.6f)));
        registerHandler("h3", wrap(new HeaderHandler(1.3f, 0.7f)));
        registerHandler("h4", wrap(new HeaderHandler(1.2f, 0.8f)));
        registerHandler("h5", wrap(new HeaderHandler(1.1f, 0.9f)));
        registerHandler("h6", wrap(new HeaderHandler(1.0f, 1.0f)));

        registerHandler("pre", new PreHandler());

        registerHandler("big", new StyledTextHandler(new Style().setFontSize(new StyleValue(1.25f, StyleValue.Unit.EM))));
        registerHandler("small", new StyledTextHandler(new Style().setFontSize(new StyleValue(0.8f, StyleValue.Unit.EM))));

        registerHandler("sub", new SubScriptHandler());
        registerHandler("sup", new SuperScriptHandler());

        registerHandler("center", new StyledTextHandler(new Style().setTextAlignment(Style.TextAlignment.CENTER)));

        registerHandler("li", new ListItemHandler());

        registerHandler("a", new LinkHandler());

        // image handler, context-aware when a context is available
        if (context != null)
            registerHandler("img", new ImageHandler(context,screenWidth,handler));
        else
            registerHandler("img", new ImageHandler());
        registerHandler("font", new FontHandler());
    }
}
