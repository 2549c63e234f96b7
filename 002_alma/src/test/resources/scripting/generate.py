# Generate SBs for the science goals of a program, as Tool > Generate SBs does in the main window.
from alma.valuetypes import Angle, Frequency, Sensitivity, UserFrequency
p = ot.newprj("Disk survey")
program = p.getObsProgram()
goal = ot.add(ObjectType.SCIENCE_GOAL, program)
goal.setName("Disk")
target = goal.getTargetParameters(0)
target.setSourceName("TW Hya")
target.getSourceCoordinates().getLongitude().setContentAndUnit(165.47, Angle.UNIT_DEG)
target.getSourceCoordinates().getLatitude().setContentAndUnit(-34.7, Angle.UNIT_DEG)
ssp = goal.getSpectralSetupParameters()
ssp.setRepresentativeFrequency(Frequency.createFrequencyGHZ(345.8))
window = ssp.addScienceSpectralWindow(-1, -1)
window.setCenterFrequency(Frequency.createFrequencyGHZ(345.8))
window.setBandWidth(UserFrequency.createUserFrequencyGHZ(0.9375))
window.setSpectralResolution(Frequency.createFrequency(0.244, Frequency.UNIT_MHZ))
goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC)
goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(5.0, Sensitivity.UNIT_MJY)
ot.generate(program)
names = [sb.getName() for sb in goal.getObsUnitSet().findSchedBlocks()]
print "generated:", names
assert names == ["Disk_b7_TWELVE-M"]
assert goal.getObsUnitSet().getParent() == program.getObsPlan()
