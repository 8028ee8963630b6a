// Stand-in for SmartRefreshLayout 1.0.x: the type of the refresh layout handed to its listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
