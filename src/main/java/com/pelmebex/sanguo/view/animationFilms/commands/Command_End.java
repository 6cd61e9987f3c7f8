/*
 * Represents the end command and reads none of its parameters.
 */
package com.pelmebex.sanguo.view.animationFilms.commands;

public class Command_End extends Command 
{

	public Command_End(String name, String orgCommanday,
			Parameters parametersDefinition) {

		super(name, orgCommanday, parametersDefinition);
	}
}
