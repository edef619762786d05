package com.rm.store.toybrick.model.entity;

/**
 * @desc ：推荐
 */
public class ToyBrickRecommendEntity extends ToyBrickEntity {
}
