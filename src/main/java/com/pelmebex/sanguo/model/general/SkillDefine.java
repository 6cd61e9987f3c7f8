/*
 * Declares the SkillDefine class, which has no members.
 */
package com.pelmebex.sanguo.model.general;

public class SkillDefine {
}
