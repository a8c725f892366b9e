/*
 * Names the two units, DP and PT, that a size calculation can use.
 */
package com.lzy.core.utils.compatscreen

/**
 * 计算单位
 *
 */
enum class Unit {
    DP, PT
}
