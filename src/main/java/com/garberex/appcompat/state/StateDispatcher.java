/*
 * Keeps BaseState objects grouped by state id. For a dispatched id, it restores each applicable
 * state and applies the rest to the host view. release destroys every state and empties the map,
 * and configuration changes are passed on to each state.
 */
package com.garberex.appcompat.state;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class StateDispatcher implements StateObserver, ComponentCallbacks {
    private SparseArray<List<BaseState>> states = new SparseArray<>();

    @Override
    public void dispatchState(int state) {
        List<BaseState> list = states.get(state);
        if (list == null) {
            return;
        }
        // Runs in insertion order for that id; a state added twice runs twice.
        for (BaseState myState : list) {
            if (myState.isApplicable()) {
                myState.restore();
            } else {
                myState.apply(getHostView());
            }
        }
    }

    public void addStateList(List<BaseState> list) {
        if (list == null) {
            return;
        }
        addStates(list.toArray(new BaseState[0]));
    }

    /**
     * Elements must be non-null, since getStateId is called on each one; the list for an id is
     * created on first use.
     */
    public void addStates(BaseState... list) {
        if (list == null) {
            return;
        }
        for (BaseState myState : list) {
            if (states.get(myState.getStateId()) == null) {
                states.put(myState.getStateId(), new LinkedList<BaseState>());
            }
            states.get(myState.getStateId()).add(myState);
        }
    }

    /**
     * Returns null here, so any MarginState this dispatcher applies throws in MarginState.apply
     * unless a subclass returns a real view.
     */
    public View getHostView() {
        return null;
    }

    public SparseArray<List<BaseState>> getStates() {
        return states;
    }

    @Override
    public void release() {
        for (int i = 0; i < states.size(); i++) {
            List<BaseState> myStates = states.valueAt(i);
            for (BaseState state : myStates) {
                if (state != null) {
                    state.destroy();
                }
            }
        }
        // After this, every dispatchState call returns early until states are added again.
        this.states.clear();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        for (int i = 0; i < states.size(); i++) {
            List<BaseState> myStates = states.valueAt(i);
            for (BaseState state : myStates) {
                if (state != null) {
                    state.onConfigurationChanged(configuration);
                }
            }
        }
    }

    @Override
    public void onLowMemory() {

    }
}
