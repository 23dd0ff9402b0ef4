/*
 * Registers two activity routes under the "main" group by adding RouteMeta entries to the caller's
 * map, keyed by navigation path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannorio.activity.LoginProtolActivity;
import com.lannorio.activity.CommonBaseMainActivity;

import java.util.Map;

/**
 * Put all RouteMeta into the specified Group.
 *
 * @see IRouteGroup
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Entries are added with put, so an existing entry under the same path key is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the path stored inside RouteMeta is lowercased.
    atlas.put("/main/LoginProtolActivity", RouteMeta.build(RouteType.ACTIVITY, LoginProtolActivity.class, "/main/loginprotolactivity", "main", null, -1, -2147483648));
    // The key "/main/mainActivity" resolves to CommonBaseMainActivity, not to a class named after
    // the path.
    atlas.put("/main/mainActivity", RouteMeta.build(RouteType.ACTIVITY, CommonBaseMainActivity.class, "/main/mainactivity", "main", null, -1, -2147483648));
  }
}
