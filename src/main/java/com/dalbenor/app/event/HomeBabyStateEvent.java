/*
 * Carries one BabyState value from HomeUserBarView's companion, which can be read and replaced
 * after construction; the constructor stores null as given.
 */
package com.dalbenor.app.event;

import com.dalbenor.app.view.home.HomeUserBarView;

public class HomeBabyStateEvent  {
    private HomeUserBarView.Companion.BabyState babyState;

    public HomeBabyStateEvent(HomeUserBarView.Companion.BabyState babyState) {
        this.babyState = babyState;
    }

    public HomeUserBarView.Companion.BabyState getBabyState() {
        return babyState;
    }

    public void setBabyState(HomeUserBarView.Companion.BabyState babyState) {
        this.babyState = babyState;
    }
}
