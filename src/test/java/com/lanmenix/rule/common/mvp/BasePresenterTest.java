package com.lanmenix.rule.common.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePresenterTest {

    interface ListView extends BaseView {
    }

    static class ListPresenter extends BasePresenter<ListView, StringBuilder> {
        ListPresenter(ListView view) {
            super(view);
        }

        @Override
        protected void initModel() {
            mDataSource = new StringBuilder("source");
        }

        ListView view() {
            return mView;
        }
    }

    @Test
    public void presenterJoinsItsViewAndLetsGoOnDestroy() {
        BasePresenter<?, ?>[] handed = new BasePresenter[1];
        ListView view = presenter -> handed[0] = presenter;
        ListPresenter presenter = new ListPresenter(view);
        assertSame(presenter, handed[0]);
        assertSame(view, presenter.view());

        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        registry.addObserver(presenter);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertNull(presenter.view());
    }
}
