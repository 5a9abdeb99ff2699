/*
 * Sets up one particle's starting state, drawing any randomness from the supplied Random.
 */
package com.belrerel.charge.view.particle.initializers;

import com.belrerel.charge.view.particle.Particle;

import java.util.Random;

/**
 * ParticleInitializer的作用：用于初始化每个粒子
 */
public interface ParticleInitializer {

    void initParticle(Particle particle, Random random);

}
