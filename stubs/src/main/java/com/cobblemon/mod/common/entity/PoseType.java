/*
 * Stand-in for Cobblemon's PoseType, a host type: the profile pose only.
 */
package com.cobblemon.mod.common.entity;

public enum PoseType { PROFILE }
