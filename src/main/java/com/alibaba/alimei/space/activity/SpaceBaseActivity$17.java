package com.alibaba.alimei.space.activity;

import unnamed.CSpaceIService;
import unnamed.ServiceLocator;

/**
 * Makes a folder in the page's folder; the page's listener hears whether it worked.
 */
final class SpaceBaseActivity$17 {
    final SpaceBaseActivity activity;

    SpaceBaseActivity$17(SpaceBaseActivity activity) {
        this.activity = activity;
    }

    void createFolder(String name) {
        ServiceLocator.getService(CSpaceIService.class).createFolder(activity.spaceId, activity.parentId, name,
                new SpaceBaseActivity.BooleanAnswer(new SpaceBaseActivity$17$1(this)));
    }
}
