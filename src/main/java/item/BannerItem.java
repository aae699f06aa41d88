package item;

import com.evnetia.beenovel.bean.homeData.DHomeLayoutBean;

/**
 * A home section. Its item type is the number in the section's layout name "layout_<n>"; any
 * other layout name gives 0, the default single-column section.
 */
public class BannerItem extends BaseItem {
    private DHomeLayoutBean layoutBean;

    public DHomeLayoutBean getLayoutBean() {
        return layoutBean;
    }

    public void setLayoutBean(DHomeLayoutBean layoutBean) {
        this.layoutBean = layoutBean;
    }

    @Override
    public int getItemType() {
        String layout = layoutBean == null ? null : layoutBean.getLayout();
        if (layout == null || !layout.startsWith("layout_")) {
            return 0;
        }
        try {
            return Integer.parseInt(layout.substring("layout_".length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
