/*
 * An empty implementation of a header callback interface that adds no members.
 */
package app.header;

import com.bytedance.applog.IHeaderCustomTimelyCallback;

public final class HeaderCallback implements IHeaderCustomTimelyCallback {
}
