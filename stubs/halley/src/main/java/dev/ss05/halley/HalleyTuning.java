// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleyTuning: SS-05 Halley's configured power and speed.
package dev.ss05.halley;

public record HalleyTuning(float power, float speed) {
}
