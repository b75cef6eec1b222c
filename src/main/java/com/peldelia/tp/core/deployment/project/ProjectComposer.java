package com.peldelia.tp.core.deployment.project;

import com.peldelia.tp.core.deployment.context.DeploymentContext;

/**
 * A 'teyuan' mode project composer.
 */
public class ProjectComposer {

    /**
     * Spread the plain path of a project into its mode, with a project
     * recognizer
     * 
     * @param path
     * @return EOSProject
     */
    public static final EOSProject create(String path, DeploymentContext ctx) {
        // Returns null when path/project.sln is missing or fails to parse.
        return new ProjectParser(path, ctx).getProject();
    }
}
