// Stand-in for ConvenientBanner's CBViewHolderCreator: makes a Holder for an inflated page layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
