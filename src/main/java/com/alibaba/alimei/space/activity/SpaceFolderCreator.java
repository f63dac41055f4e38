/*
 * Sends a create-folder request for the page's current location and routes the answer back to the
 * page through SpaceFolderCreateCallback.
 */
package com.alibaba.alimei.space.activity;

import unnamed.CSpaceIService;
import unnamed.ServiceLocator;

/**
 * Makes a folder in the page's folder; the page's listener hears whether it worked.
 */
final class SpaceFolderCreator {
    final SpaceBaseActivity activity;

    SpaceFolderCreator(SpaceBaseActivity activity) {
        this.activity = activity;
    }

    void createFolder(String name) {
        // spaceId and parentId are read at call time, so the folder is created wherever the page
        // is when OK is pressed.
        ServiceLocator.getService(CSpaceIService.class).createFolder(activity.spaceId, activity.parentId, name,
                new SpaceBaseActivity.BooleanAnswer(new SpaceFolderCreateCallback(this)));
    }
}
