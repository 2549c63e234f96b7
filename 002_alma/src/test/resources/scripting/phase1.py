# The documents of a project, the technical assessment summary of its proposal, and the removal of
# the phase 1 scheduling blocks.
p = ot.newprj("Galaxy cluster")
proposal = p.getObsProposal()
goal = ot.add(ObjectType.SCIENCE_GOAL, proposal)
ous = ot.add(ObjectType.OBS_UNIT_SET, proposal.getObsPlan())
goal.setObsUnitSet(ous)
ot.add(ObjectType.SCHED_BLOCK, ous)
names = [e.getShortClassName() for e in ot.entities(p)]
print "documents:", names
assert names == ["ObsProject", "ObsProposal", "SchedBlock"]
proposal.getPrincipalInvestigator().setAssociatedExecutive("EU")
ot.generatePP(proposal)
shares = dict((f.getName(), f.getTimeFraction()) for f in proposal.getProposalFeedback().getTimeAllocationBreakdown().getExecutiveFraction())
print "time allocation:", shares
assert shares["EU"] == 1.0 and shares["OTHER"] == 0.0
ot.cleanphase1(proposal)
assert goal.gettrueObsUnitSet() is None and len(proposal.getObsPlan().findObsUnitSets()) == 0
print "after cleanphase1:", [e.getShortClassName() for e in ot.entities(p)]
assert len(ot.entities(p)) == 2
