// Placeholder (copy of the first-commit http/response/IPickInfo) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

/**
 * An id and value pair that spec pickers read. Each implementer chooses which of its fields map to
 * them.
 */
public interface IPickInfo {
    /**
     * 商品详情规格选择表示
     */
    String getKuangId();
    /**
     * 商品详情规格选择表示
     */
    String getKuangValue();

}
