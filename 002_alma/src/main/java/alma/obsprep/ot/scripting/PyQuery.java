package alma.obsprep.ot.scripting;

import alma.obsprep.ot.actions.QueryInteractor;
import alma.obsprep.ot.actions.QueryPerformer;
import alma.obsprep.ot.persistence.ProjectRepository.QueryVariant;

/**
 * Looks up the ids of the projects in the repository by status, name or code; a failure is
 * reported on the console and leaves the results null.
 */
public class PyQuery extends PyAction implements QueryInteractor {

    /**
     * Null until one of the by... methods is called; the last call wins.
     */
    private QueryVariant by;
    private String pattern;
    private String[] results;

    public PyQuery(BatchOT hj) {
        setPerformer(new QueryPerformer(this, hj.heap()));
    }

    public void byStatus(String statusPattern) {
        by = QueryVariant.status;
        pattern = statusPattern;
    }

    public void byName(String wildcard) {
        by = QueryVariant.name;
        pattern = wildcard;
    }

    public void byCode(String wildcard) {
        by = QueryVariant.code;
        pattern = wildcard;
    }

    public QueryVariant getQueryVariant() {
        return by;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * The ids handed back by the query; they stay null until then.
     */
    public void display(String[] projectIds) {
        results = projectIds;
    }

    public String[] getResults() {
        return results;
    }
}
