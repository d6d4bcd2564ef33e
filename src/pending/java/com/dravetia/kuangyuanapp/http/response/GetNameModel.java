// Placeholder (copy of the first-commit http/response/GetNameModel) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.util.List;

/**
 * getModelName returns an IPickInfo, the same type as GetNameEvent.type, so it can be passed into
 * postSelectedEvent.
 */
public interface GetNameModel {
    List<IPickInfoSelected> getModelList();

    IPickInfo getModelName();
}
