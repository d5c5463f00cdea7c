/*
 * Abstract base that extends ZXing's ResultParser without adding any members.
 */
package app.parse;

import com.google.zxing.client.result.ResultParser;

public abstract class AbstractResultParser extends ResultParser {
}
