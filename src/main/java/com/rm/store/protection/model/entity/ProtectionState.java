/*
 * Maps each protection status to the drawable used as its badge background and the string resource
 * for its label, so a view can pick both from one constant. Each constant overrides the two
 * abstract getters. ALREADY_USED and EXPIRED return the same background and differ only in label.
 */
package com.rm.store.protection.model.entity;

import com.rm.store.R;

/**
 * 保障状态标识
 */
public enum ProtectionState
{
    /**
     * Both getters return resource ids, not text or drawables, so a caller must resolve them
     * through resources before display.
     */
    TO_BE_EFFECTIVE
    {
        @Override
        public int getProtectionStateBackGround()
        {
            return R.drawable.store_common_radius4_fffbeb;
        }

        @Override
        public int getProtectionStateName()
        {
            return R.string.store_cn_purchase_protection_to_be_effective;
        }
    },
    TAKING_EFFECT
    {
        @Override
        public int getProtectionStateBackGround()
        {
            return R.drawable.store_common_radius4_ffc915;
        }

        @Override
        public int getProtectionStateName()
        {
            return R.string.store_cn_purchase_protection_taking_effect;
        }
    },
    ALREADY_USED
    {
        @Override
        public int getProtectionStateBackGround()
        {
            return R.drawable.store_common_radius4_eeeeee;
        }

        @Override
        public int getProtectionStateName()
        {
            return R.string.store_cn_purchase_protection_already_used;
        }
    },
    EXPIRED
    {
        @Override
        public int getProtectionStateBackGround()
        {
            return R.drawable.store_common_radius4_eeeeee;
        }

        @Override
        public int getProtectionStateName()
        {
            return R.string.store_cn_purchase_protection_expired;
        }
    };

    /**
     * 获取保障状态背景
     */
    public abstract int getProtectionStateBackGround();

    /**
     * 获取保障状态描述
     */
    public abstract int getProtectionStateName();
}
