/*
 * Catalog, chapter config, chapter detail and order results each arrive as a whole MResponse.
 * showChapterConfig and showChapterOrder also pass an int index, and errors come as an int code
 * through showError.
 */
package contract;

import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.bookDetail.DCatalogBean;
import com.evnetia.beenovel.bean.bookOrder.DChapterOrder;
import com.evnetia.beenovel.bean.chapterDetail.DChapterConfig;
import com.evnetia.beenovel.bean.chapterDetail.DChapterDetail;

/**
 * Callbacks ReaderPresenter makes on its attached view.
 */
public interface ChapterCatelogView extends BaseView {
    void complete();
    void showCatalog(MResponse<DCatalogBean> response);
    void showChapterConfig(MResponse<DChapterConfig> response, int index);
    void showChapterDetail(MResponse<DChapterDetail> response);
    void showChapterOrder(MResponse<DChapterOrder> response, int index);
    void showError(int code);
}
