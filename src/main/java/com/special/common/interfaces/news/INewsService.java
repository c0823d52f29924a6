package com.special.common.interfaces.news;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The news module, reached through ARouter. */
public interface INewsService extends IProvider {

    Fragment getNewsFragment();

    void setNewsState(int state);
}
