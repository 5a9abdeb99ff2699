/*
 * Changes a particle's properties while it runs, given an elapsed time in milliseconds.
 */
package com.belrerel.charge.view.particle.modifiers;

import com.belrerel.charge.view.particle.Particle;

/**
 * ParticleModifier作用：用于粒子运行过程中对其属性进行修改，如粒子加速、加减旋转等功能就要通过ParticleModifier完成。
 */
public interface ParticleModifier {


    void apply(Particle p, long miliseconds);
}
